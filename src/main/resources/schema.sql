CREATE DATABASE IF NOT EXISTS garleria DEFAULT CHARACTER SET utf8mb4;
CREATE TABLE IF NOT EXISTS garleria.user (
	id INT AUTO_INCREMENT PRIMARY KEY,
	uname VARCHAR(50),
	upass VARCHAR(50),
	ufile VARCHAR(200),
	uremark VARCHAR(200)
);
CREATE USER IF NOT EXISTS 'garleria'@'localhost' IDENTIFIED BY 'garleria';
GRANT ALL ON garleria.* TO 'garleria'@'localhost';
